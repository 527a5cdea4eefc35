/*
 * Dagger scope annotation kept at runtime, giving one instance per component.
 */
package com.galdeza.module.base.injection

import javax.inject.Scope

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class PerComponentScope

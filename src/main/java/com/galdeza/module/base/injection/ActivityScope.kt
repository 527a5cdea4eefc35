/*
 * Dagger scope annotation; Kotlin's bare @Retention defaults to RUNTIME retention.
 */
package com.galdeza.module.base.injection

import javax.inject.Scope

@Scope
@MustBeDocumented
@Retention
annotation class ActivityScope

/*
 * Adds no members of its own, so it carries exactly what ExpressListDataBean carries.
 */
package com.galdeza.client.shop.model;

public class ExamineProgressListDataBean extends ExpressListDataBean {
}

/*
 * Adds no fields or methods; it is BaseModel under its own type name.
 */
package com.drabebex.yunprint.model;

public class RefundModelGxy extends BaseModel {
}

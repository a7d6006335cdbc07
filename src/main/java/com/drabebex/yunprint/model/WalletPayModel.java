/*
 * Response model that adds nothing to BaseModel, so only the inherited fields exist.
 */
package com.drabebex.yunprint.model;

public class WalletPayModel  extends BaseModel{
}

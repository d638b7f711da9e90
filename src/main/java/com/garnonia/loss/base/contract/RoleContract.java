/*
 * String constants for role type codes, one per role plus a default role.
 */
package com.garnonia.loss.base.contract;

/**
 * 描述：角色类型
 **/
public @interface RoleContract
{
    String DEFAULT_ROLE  = "";
    String SURVEYOR_ROLE = "01";//查勘员
    String ASSESSOR_ROLE = "02";//定损员
    String GOVERNMENT_ROLE = "03";//政务
}

/*
 * Skill tag record with eight private fields and no accessors, setters or constructors declared.
 */
package com.telrirex.app.model;

public class SkillTagModel {
    private String companyId;
    private String createTime;
    private Long id;
    private String name;
    private String preset;
    private String type;
    private String updateTime;
    private String workerNum;

}

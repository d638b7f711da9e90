package com.garnonia.loss.base.bean;

/**
 * 外修项目
 */
public interface IOutRepair extends IProjectEdit {
}

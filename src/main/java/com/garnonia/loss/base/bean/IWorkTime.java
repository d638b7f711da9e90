package com.garnonia.loss.base.bean;

/**
 * 工时项目
 */
public interface IWorkTime extends IProjectEdit {
}

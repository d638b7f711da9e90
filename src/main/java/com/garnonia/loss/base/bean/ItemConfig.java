package com.garnonia.loss.base.bean;

import java.io.Serializable;

/**
 * 配置项：编码与名称（省份、损失部位、车辆类别）。
 */
public class ItemConfig implements Serializable {

    private String code;
    private String name;

    public ItemConfig(String code) {
        this.code = code;
    }

    public ItemConfig(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Equality depends on the code alone, so a code-only instance finds the full entry by indexOf.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ItemConfig && code != null && code.equals(((ItemConfig) o).code);
    }

    @Override
    public int hashCode() {
        return code != null ? code.hashCode() : super.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}

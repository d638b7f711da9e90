package com.garnonia.loss.base.contract;

/**
 * 描述：yes or no flag
 * ****************************************
 */
public @interface IYesOrNo
{
    /**
     * One-letter flag values; compare them with equals, not by reference.
     */
    String YES = "Y";
    String NO  = "N";
}

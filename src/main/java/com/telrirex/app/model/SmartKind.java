/*
 * Car entry for NamedItem lists. getName turns a null name into "", and createEmpty returns a
 * blank instance.
 */
package com.telrirex.app.model;

import com.telrirex.app.widgets.NamedItem;

public class SmartKind implements NamedItem{
    public String name;
    public String carNo;//车牌号
    public Long carId;
    public boolean isTarget;


    @Override
    public NamedItem createEmpty() {
        return new SmartKind();
    }

    @Override
    public String getName() {
        return name==null?"":name;
    }
}

/*
 * Shared base for photo template nodes that hold id, code, name, level and seq. Natural ordering
 * is ascending seq, so seq 2 sorts before seq 5.
 */
package com.telrirex.app.model;

import androidx.annotation.NonNull;

public class PhotoTemplateBaseModel implements Comparable<PhotoTemplateBaseModel> {
    public Long id;
    public String code;
    public String name;
    public int level;
    public int seq;

    public PhotoTemplateBaseModel() {
    }

    @Override
    public int compareTo(@NonNull PhotoTemplateBaseModel o) {
        return this.seq - o.seq;
    }
}

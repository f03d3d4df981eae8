/*
 * Value holder that links a stored photo file path to a pattern dot index; equality compares only
 * the index.
 */
package com.garnorio.locker.password.pattern;

public class PatternPhoto {
    private int index;
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PatternPhoto && index == ((PatternPhoto) o).getIndex();
    }
}

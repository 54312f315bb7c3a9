package com.syteza.apiv3.client.domain.ids;

/**
 * Base of the typed ids. Holds the raw id string the server uses; toString gives it back, so an id
 * can go straight into a URL path or a parameter. Two ids are equal when they are of the same
 * class and carry the same raw string.
 */
public abstract class AbstractId {

    private final String id;

    protected AbstractId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AbstractId other = (AbstractId) o;
        return id != null ? id.equals(other.id) : other.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return id;
    }
}

/*
 * Exposes read-only getters over two section fields and a nullable Long subsection. The class has
 * no constructor or setters that assign these fields.
 */
package com.syteza.apiv3.internal.domain.types;

public class TaskMyWork {
    private TaskMyWorkSection section;
    private TaskMyWorkSection section2;
    private Long subsection;

    public TaskMyWorkSection getSection() {
        return section;
    }

    public TaskMyWorkSection getSection2() {
        return section2;
    }

    public Long getSubsection() {
        return subsection;
    }
}

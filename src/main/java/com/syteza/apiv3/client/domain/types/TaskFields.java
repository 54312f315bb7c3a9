/*
 * Names of optional task fields. ALL_PUBLIC builds a new mutable HashSet of every constant on each
 * call, so a caller may change its copy without affecting others.
 */
package com.syteza.apiv3.client.domain.types;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public enum TaskFields {
	authorIds,
	hasAttachments,
	parentIds,
	superParentIds,
	sharedIds,
	responsibleIds,
	description,
	briefDescription,
	superTaskIds,
	subTaskIds,
	dependencyIds,
	metadata,
	customFields,
	recurrent,
	attachmentCount;

	public static Set<TaskFields> ALL_PUBLIC(){
		Set<TaskFields> result = new HashSet<TaskFields>();
		result.addAll(Arrays.asList(TaskFields.values()));
		return result;
	}
}

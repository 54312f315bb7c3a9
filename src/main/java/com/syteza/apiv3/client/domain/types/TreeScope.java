/*
 * Tags a tree node as a root, folder or task under a Ws or Rb prefix. Each predicate is true for
 * exactly one constant, so isFolder is false for RbFolder.
 */
package com.syteza.apiv3.client.domain.types;

public enum TreeScope {

	WsRoot,
	RbRoot,

	WsFolder,
	RbFolder,

	WsTask,
	RbTask;

	public boolean isRoot(){
		return this == WsRoot;
	}
	public boolean isRecycleBin(){
		return this == RbRoot;
	}
	public boolean isDeletedFolder(){
		return this == RbFolder;
	}
	public boolean isFolder(){
		return this == WsFolder;
	}
	public boolean isTask() {
		return this == WsTask;
	}
	public boolean isDeletedTask() {
		return this == RbTask;
	}


}

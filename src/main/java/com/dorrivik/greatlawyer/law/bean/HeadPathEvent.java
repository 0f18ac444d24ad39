/*
 * Event object carrying a single path string in pathName.
 */
package com.dorrivik.greatlawyer.law.bean;

public class HeadPathEvent {

    public String pathName;

	public HeadPathEvent(String pathName) {
        this.pathName = pathName;
    }
}

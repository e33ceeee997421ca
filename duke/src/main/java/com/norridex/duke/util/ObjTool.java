package com.norridex.duke.util;

/** The app's null check: the same rule as the util library's, which it takes over. */
public class ObjTool extends com.ocean.util.ObjTool {
}

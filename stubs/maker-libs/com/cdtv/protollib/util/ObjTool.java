/*
 * Stand-in for the maker's protocol library (com.cdtv.protollib, not served): its null check,
 * the same rule as the util library's stand-in.
 */
package com.cdtv.protollib.util;

public class ObjTool extends com.ocean.util.ObjTool {
}

// Stand-in for the unserved Baidu map SDK: the coordinate systems a point may be given in.
package com.baidu.mapapi;

public enum CoordType {
    GCJ02, BD09LL
}

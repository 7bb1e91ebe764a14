/* Stand-in for the map SDK's MKDrivingRouteResult: a result type that the place search never gives. */
package com.baidu.mapapi;

public class MKDrivingRouteResult {
}

/* Stand-in for the map SDK's MKWalkingRouteResult: a result type that the place search never gives. */
package com.baidu.mapapi;

public class MKWalkingRouteResult {
}

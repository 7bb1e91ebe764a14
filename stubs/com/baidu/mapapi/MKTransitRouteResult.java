/* Stand-in for the map SDK's MKTransitRouteResult: a result type that the place search never gives. */
package com.baidu.mapapi;

public class MKTransitRouteResult {
}

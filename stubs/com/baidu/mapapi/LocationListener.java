/* Stand-in for the map SDK's location listener type. */
package com.baidu.mapapi;

public interface LocationListener {
}

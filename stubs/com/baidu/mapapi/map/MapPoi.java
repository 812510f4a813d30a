// Stand-in for the Baidu map SDK's point of interest (com.baidu.mapapi.map.MapPoi): the app only names the type.
package com.baidu.mapapi.map;

public class MapPoi {
}

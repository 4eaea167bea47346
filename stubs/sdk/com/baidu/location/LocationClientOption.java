// Stand-in for the Baidu Location SDK's LocationClientOption: the stand-in client reports its given fix
// whatever the options say.
package com.baidu.location;

public class LocationClientOption {
	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}
}

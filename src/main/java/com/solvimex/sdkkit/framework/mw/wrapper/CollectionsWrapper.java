package com.solvimex.sdkkit.framework.mw.wrapper;

import android.os.Bundle;

import com.solvimex.sdkkit.framework.mw.entity.ParamsContainer;

public class CollectionsWrapper extends PlatformBaseWrapper {
	/**
	 * A data report: the bundle carries its kind (a DataTypes value) under "dataType".
	 */
	public void onDatas(int dataType, ParamsContainer params) {
		Bundle bundle = new Bundle();
		bundle.putInt("dataType", dataType);
		send("onDatas", params, bundle);
	}
}

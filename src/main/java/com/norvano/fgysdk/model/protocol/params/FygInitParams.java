/*
 * Immutable; Gson writes it as a single object under the key device.
 */
package com.norvano.fgysdk.model.protocol.params;

import com.norvano.model.data.DeviceInfo;

/**
 * FusionInit 的参数
 */
public class FygInitParams {
	private final DeviceInfo device;

	public FygInitParams(DeviceInfo device) {
		this.device = device;
	}
}

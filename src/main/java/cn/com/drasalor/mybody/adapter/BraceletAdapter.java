/*
 * Feeds a list view with Bluetooth devices and keeps a scan list sorted by signal strength. The
 * adapter holds two lists passed in by the caller. addDevice reads and writes only the first.
 * getCount, getItem, getDevice, getView and chear work only on the second, so the rows shown
 * follow that second list. Each row is inflated once, and its child views are cached in a
 * ViewHolder kept as the row's tag.
 */
package cn.com.drasalor.mybody.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.bean.DeviceInfo;
import cn.com.drasalor.mybody.utils.BluetoothUtils;
import cn.com.drasalor.mybody.utils.LogUtil;

import java.util.ArrayList;

public class BraceletAdapter extends BaseAdapter {

	private ArrayList<DeviceInfo> mLeDevices;
	private ArrayList<DeviceInfo> mListDevices;

	private LayoutInflater mInflater;

	public BraceletAdapter(Context context, ArrayList<DeviceInfo> devices,	ArrayList<DeviceInfo> listDeviceInfo) {
		mLeDevices = devices;
		mListDevices = listDeviceInfo;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * An entry counts as a duplicate when its devicespec matches, ignoring case, either the
	 * incoming devicespec or the serial that checkBinFile derives from snbuf and checkMac. The
	 * serial is worked out once, before the scan list is searched.
	 */
	public boolean addDevice(DeviceInfo device, byte[] snbuf, byte[] checkMac) {
		boolean find = false;
		String sn = BluetoothUtils.checkBinFile(snbuf, checkMac);
		for (int i = 0; i < mLeDevices.size(); i++) {
			DeviceInfo item = mLeDevices.get(i);
			// Every stored entry needs a non-null devicespec, because it is the receiver of
			// equalsIgnoreCase.
			if (item.devicespec.equalsIgnoreCase(device.devicespec)
					|| (sn != null && !sn.isEmpty() && item.devicespec.equalsIgnoreCase(sn))) {
				find = true;
				break;
			}
		}
		if (!find) {
			// The duplicate check above used the incoming devicespec and the serial. A non-empty
			// serial from checkBinFile replaces it and sets devicetype true. Otherwise devicetype
			// is false and devicespec is kept.
			if (sn != null && !sn.isEmpty()) {
				device.devicetype = true;
				device.devicespec = sn;
			} else {
				device.devicetype = false;
			}
			LogUtil.d("lm", "------add device ------");

			boolean canadd = false;

			// Keep the list ordered by descending signal strength
			for (int i = 0; i < mLeDevices.size(); i++) {
				DeviceInfo item = mLeDevices.get(i);
				// Example: stored rssi values -40, -60, -80 and a new device at -70. The first
				// entry weaker than the new one is -80 at index 2, so the list becomes -40, -60,
				// -70, -80. Because the comparison is strict, a device with equal strength goes
				// after the existing ones.
				if (device.rssi > item.rssi) {
					mLeDevices.add(i, device);
					canadd = true;
					break;
				}
			}

			// This is reached when the list is empty or the new device is no stronger than any
			// stored one.
			if (!canadd) {
				mLeDevices.add(device);
			}
		}
		return false;
	}

	public DeviceInfo getDevice(int position) {
		return mListDevices.get(position);
	}

	/**
	 * Empties only the displayed list. The scan list filled by addDevice keeps its entries.
	 */
	public void chear() {
		mListDevices.clear();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows. getItem, getDevice and getView have no such guard.
		return mListDevices == null ? 0 : mListDevices.size();
	}

	@Override
	public Object getItem(int i) {
		return mListDevices.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// General ListView optimization code.
		if (view == null) {
			view = mInflater.inflate(R.layout.adapter_bracelet_item_device, null);
			viewHolder = new ViewHolder();
			viewHolder.devicesIcon = (ImageView) view.findViewById(R.id.devices_icon);
			viewHolder.deviceAddress = (TextView) view.findViewById(R.id.device_address);
			viewHolder.deviceSn = (TextView) view.findViewById(R.id.device_sn);
			viewHolder.deviceName = (TextView) view.findViewById(R.id.device_name);
			viewHolder.deviceSpecific = (TextView) view.findViewById(R.id.device_specific);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		DeviceInfo device = mListDevices.get(i);
		final String deviceName = device.device.getName();
		// A null or empty Bluetooth name falls back to a fixed label.
		if (deviceName != null && deviceName.length() > 0) {
			viewHolder.deviceName.setText(deviceName);
		} else {
			viewHolder.deviceName.setText("FastFox-Lite");
		}

		// The serial line is shown only for a non-empty devicesn, and GONE also removes its space
		// from the row. Both branches set the address because a recycled row may still hold
		// another device's text.
		if (device.devicesn != null && !device.devicesn.isEmpty()) {
			viewHolder.deviceSn.setText(device.devicesn);
			viewHolder.deviceAddress.setText(device.device.getAddress());
			viewHolder.devicesIcon.setBackgroundResource(R.drawable.devices_icon);
			viewHolder.deviceSn.setVisibility(View.VISIBLE);
		} else {
			viewHolder.deviceSn.setVisibility(View.GONE);
			viewHolder.deviceAddress.setText(device.device.getAddress());
		}

		if (device.devicespec != null) {
			// devicespec is attached as the view's tag, and no text is set on this view here.
			viewHolder.deviceSpecific.setTag(device.devicespec);
		}

		return view;
	}

	/**
	 * An inner class that caches the row's children, so findViewById runs only when a row is first
	 * inflated.
	 */
	class ViewHolder {
		ImageView devicesIcon;
		TextView deviceAddress;
		TextView deviceSn;
		TextView deviceName;
		TextView deviceSpecific;
	}

}

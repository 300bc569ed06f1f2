/*
 * ORMLite row for a bound device, kept in table "device". ORMLite fills the fields through the
 * annotations, and the class is Serializable so it can be passed in intents and bundles.
 */
package cn.com.drasalor.mybody.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 绑定的设备，按主账号 parentid 保存
 */
@DatabaseTable(tableName = "device")
public class Device implements Serializable {

	private static final long serialVersionUID = 2187004745526187383L;

	/**
	 * The database assigns this on insert, which is why there is no setter.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "name")
	private String name;
	@DatabaseField(columnName = "address")
	private String address;
	@DatabaseField(columnName = "type")
	private int type;
	/**
	 * Links the device to the main account id rather than to a single member.
	 */
	@DatabaseField(columnName = "parentid")
	private int parentid;

	/**
	 * ORMLite needs a no-argument constructor to build objects from rows.
	 */
	public Device() {
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getParentid() {
		return parentid;
	}

	public void setParentid(int parentid) {
		this.parentid = parentid;
	}
}

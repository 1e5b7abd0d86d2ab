package com.videogo.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 处理系统信息相关类。
 */
public class BuildProperties {

	/**
	 * The methods below delegate to this field. Changes made through it, or through the returned
	 * key, value and entry views, are seen by all of them.
	 */
	public final Properties properties;
	
	/**
	 * The file is read only once, here. The constructor throws IOException when build.prop under
	 * the system root is missing or unreadable.
	 */
	private BuildProperties() throws IOException {
		properties = new Properties();
		FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
		try {
			properties.load(in);
		} finally {
			in.close();
		}
	}
	
	/**
	 *返回一个BuildProperties对象。
	 */
	public static BuildProperties newInstance() throws IOException {
		return new BuildProperties();
	}
	
	/**
	 * 是否包含指定的key。
	 * @param key key
	 * @return 是否包含该key
	 */
	public boolean containsKey(final Object key) {
		return properties.containsKey(key);
	}
	
	/**
	 * 是否包含指定的value。
	 * @param value value
	 * @return 是否包含该value
	 */
	public boolean containsValue(final Object value) {
		return properties.containsValue(value);
	}

	/**
	 * 获取set集合。
	 * @return Set<Map.Entry<Object, Object>>
	 */
	public Set<Map.Entry<Object, Object>> entrySet() {
		return properties.entrySet();
	}
	
	/**
	 * 根据key 获取到对应的属性名称，返回值为String对象。
	 * @param name 属性名称
	 * @return value
	 */
	public String getProperty(final String name) {
		// Returns null when the key is absent.
		return properties.getProperty(name);
	}
	
	/**
	 * 集合是否为空。
	 * @return  isEmpty
	 */
	public boolean isEmpty() {
		return properties.isEmpty();
	}

	/**
	 * 获得全部keys的set集合。
	 * @return Set<Object>
	 */
	public Set<Object> keySet() {
		return properties.keySet();
	}
	
	/**
	 *获取全部键的Enumeration对象。
	 * 如：当你获取 keys()时,返回的是key值的一个枚举对象。
	 * @return Enumeration<Object>
	 */
	public Enumeration<Object> keys() {
		return properties.keys();
	}
	
	/**
	 * 获取Properties属性值数目。
	 * @return size;properties键值对的个数
	 */
	public int size() {
		return properties.size();
	}

	/**
	 * 获取Properties属性值。
	 * @return Collection<Object>
	 */
	public Collection<Object> values() {
		return properties.values();
	}

	/**
	 * 获取properties中的值,
	 * 如果properties中的值为null,那么将赋予defaultValue的值。
	 * @param name  属性名称
	 * @param defaultValue 默认值
	 * @return 属性值
	 */
	public String getProperty(final String name, final String defaultValue) {
		// defaultValue is returned only when the key is absent.
		return properties.getProperty(name, defaultValue);
	}
}

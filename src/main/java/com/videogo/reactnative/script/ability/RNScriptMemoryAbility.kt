/*
 * Lets a script read fields and call no-argument methods by reflection on live objects, starting
 * from a tracked activity or from a class's static getInstance singleton. fieldOrInvoke splits a
 * dotted execute string into steps, picks the root object and hands both to executeChain.
 * executeChain consumes one step per recursion and feeds each result into the next step. Only the
 * last non-null value is serialized to JSON for the callback, and doByMethodName turns any thrown
 * reflection error into an error result.
 */
package com.videogo.reactnative.script.ability

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.videogo.reactnative.script.event.RNScriptActivityLifeCycle
import com.videogo.reactnative.script.utils.getStringWithNull
import com.videogo.reactnative.script.utils.rnScriptError
import com.videogo.reactnative.script.utils.rnScriptSuccess
import com.videogo.util.JsonUtils

class RNScriptMemoryAbility {

    /**
     * Consumes executeList as it goes. Example: the execute string "a.b()" gives ["a", "b()"]. The
     * first pass reads field a; because b() is still left, it recurses on that value, calls b()
     * and sends the result as JSON. An empty list, a null object or an empty step returns without
     * any callback.
     */
    private fun executeChain(obj: Any?, executeList: MutableList<String>, callBack: Callback?) {
        if (executeList.isEmpty() || obj == null) {
            return
        }
        val command = executeList.removeAt(0)
        if (command.isEmpty()) {
            return
        }

        // 执行方法
        if (command.contains("()")) {
            val objectClassName = obj::class.java.name
            val result = invokeMethod(obj, objectClassName, command.replace("()", ""))
            if (result != null) {
                if (executeList.isEmpty()) {
                    val resultJson = JsonUtils.toJson(result)
                    callBack?.rnScriptSuccess(resultJson, "MemoryAbility 执行方法成功，返回结果：$resultJson")
                } else {
                    executeChain(result, executeList, callBack)
                }
            } else {
                // A null return ends the chain here even when steps are left, and it is still
                // reported as success.
                callBack?.rnScriptSuccess("success", "MemoryAbility 执行方法成功，无返回值")
            }
        }
        // 执行变量
        else {
            val objectClassName = obj::class.java.name
            val result = getFieldValue(obj, objectClassName, command)
            if (result != null) {
                if (executeList.isEmpty()) {
                    val resultJson = JsonUtils.toJson(result)
                    callBack?.rnScriptSuccess(resultJson, "MemoryAbility 执行属性成功，返回结果：$resultJson")
                } else {
                    executeChain(result, executeList, callBack)
                }
            } else {
                callBack?.rnScriptSuccess(null, "MemoryAbility 执行属性成功，但是无结果")
            }
        }
    }

    // 获取单例对象
    private fun getSingletonInstance(className: String): Any? {
        // Throws if the class cannot be loaded or declares no no-argument getInstance;
        // invoke(null) works only if that method is static.
        val clazz = Class.forName(className)
        val instanceMethod = clazz.getDeclaredMethod("getInstance")
        return instanceMethod.invoke(null)
    }


    // 获取对象的属性值
    private fun getFieldValue(obj: Any?, className: String, fieldName: String): Any? {
        if (obj != null) {
            var clazz = Class.forName(className)
            // Walks up the superclass chain to the first class that declares the field. If none
            // does, the walk stops at the root class and getDeclaredField throws.
            while (clazz.superclass != null && clazz.declaredFields.none { it.name == fieldName }) clazz = clazz.superclass
            val field = clazz.getDeclaredField(fieldName)
            field.isAccessible = true
            return field.get(obj)
        }
        return null
    }

    // 执行对象方法
    private fun invokeMethod(obj: Any?, className: String, methodName: String): Any? {
        if (obj != null) {
            var clazz = Class.forName(className)
            // Same walk for methods, matching only overloads with no parameters, so a name that
            // exists only with arguments is not found.
            while (clazz.superclass != null && clazz.declaredMethods.none { it.name == methodName && it.parameterTypes.isEmpty() }) clazz = clazz.superclass
            val method = clazz.getDeclaredMethod(methodName)
            method.isAccessible = true
            return method.invoke(obj)
        }
        return null
    }

    fun doByMethodName(methodName: String, params: ReadableMap?, callBack: Callback?) {
        try {
            when (methodName) {
                "fieldOrInvoke" -> {
                    fieldOrInvoke(params, callBack)
                }
                else -> {
                    callBack?.rnScriptError("MemoryAbility Error: 参数不全")
                }
            }
        } catch (e: Throwable) {
            callBack?.rnScriptError("MemoryAbility Error: $e")
        }
    }

    // 获取对象的属性及方法
    private fun fieldOrInvoke(params: ReadableMap?, callBack: Callback?) {
        if (params == null) {
            callBack?.rnScriptError("MemoryAbility Error: 参数不全")
            return
        }
        val activityName = params.getStringWithNull("activityName") // 在内存中寻找匹配的activity对象
        val objName = params.getStringWithNull("objName") // 在某个单例中寻找匹配的对象
        // A missing execute string returns without calling back.
        val execute = params.getStringWithNull("execute") ?: return // 执行链，采用方法链方式，比如：现在变量:xxx.xxx() 或拿原始变量:xxx
        execute.let {
            // 初始化执行对象链
            val executeList = if (it.contains(".")) {
                // split keeps empty pieces, so "a..b" or a trailing dot yields an empty step,
                // which makes executeChain stop silently.
                it.split(".").toMutableList()
            } else {
                mutableListOf(it)
            }
            if (executeList.isNullOrEmpty()) {
                callBack?.rnScriptError("MemoryAbility Error: 无可执行操作")
                return
            }

            // 优先在匹配的activity上执行
            val activity = RNScriptActivityLifeCycle.instance.findActivity(activityName)
            if (activity != null) {

                if (activity.isFinishing) {
                    callBack?.rnScriptError("MemoryAbility Error: activity销毁中")
                    return
                }

                executeChain(activity, executeList, callBack)
                return
            }

            // 如果拿指定单例
            if (objName.isNullOrEmpty()) {
                callBack?.rnScriptError("MemoryAbility Error: 需填objName可执行对象名")
                return
            }
            // Failures inside getInstance lookup throw here and reach the caller through the catch
            // in doByMethodName.
            val singletonObj = getSingletonInstance(objName)
            if (singletonObj != null) {
                executeChain(singletonObj, executeList, callBack)
                return
            }

            callBack?.rnScriptError("MemoryAbility Error: 没有匹配可执行对象")
        }
    }
}

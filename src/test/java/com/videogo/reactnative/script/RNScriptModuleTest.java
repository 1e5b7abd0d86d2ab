package com.videogo.reactnative.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.videogo.data.DataTestSupport;
import com.videogo.reactnative.OblatixRNPackage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * A script runs a native ability through the module that the app's React Native package registers:
 * the memory ability reads a field and calls a method of a singleton, also where its base class
 * declares them, and answers a field that holds null.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RNScriptModuleTest {

    private final String floating = "com.ys7.sdk.devops.floating.MdpFloatingManager";
    private final List<Object[]> answers = new ArrayList<>();
    private RNScriptModule script;

    @Before
    public void scriptModule() throws Exception {
        DataTestSupport.startProgram();
        for (NativeModule module : new OblatixRNPackage().createNativeModules(
                new ReactApplicationContext(RuntimeEnvironment.getApplication()))) {
            if (module instanceof RNScriptModule) {
                script = (RNScriptModule) module;
            }
        }
    }

    @Test
    public void theMemoryAbilityReachesMembersThatABaseClassDeclares() throws Exception {
        // getFloatingName and showKey are BaseFloating's
        script.doAbility("MemoryObj", "fieldOrInvoke", JavaOnlyMap.of("objName", floating, "execute", "getFloatingName()"), answers::add);
        script.doAbility("MemoryObj", "fieldOrInvoke", JavaOnlyMap.of("objName", floating, "execute", "showKey"), answers::add);

        assertEquals(2, answers.size());
        assertEquals(0, answers.get(0)[0]);
        assertTrue(String.valueOf(answers.get(0)[1]), String.valueOf(answers.get(0)[1]).contains(floating));
        assertEquals(0, answers.get(1)[0]);
        assertTrue(String.valueOf(answers.get(1)[1]), String.valueOf(answers.get(1)[1]).contains("INTENT_KEY_FLOATING_SHOW"));
    }

    @Test
    public void theMemoryAbilityAnswersAFieldThatHoldsNull() throws Exception {
        // no tools panel is open
        script.doAbility("MemoryObj", "fieldOrInvoke", JavaOnlyMap.of("objName", floating, "execute", "opsPanel"), answers::add);

        assertEquals(1, answers.size());
        assertEquals(0, answers.get(0)[0]);
        assertNull(answers.get(0)[1]);
    }
}

package com.ralretra.gin.developer.test.plugin.hook;

import com.ralretra.gin.developer.test.plugin.PluginTestCase;

/**
 * Test cases for {@link PostCallHook} plugins need to extend this class.
 */
public class PostCallHookTestCase extends PluginTestCase {

}

package com.elbebex.connect;

import com.alibaba.fastjson.JSONObject;
import com.elbebex.core.config.ConfigManager;
import com.elbebex.standin.StandInServer;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

/**
 * Starts the server stand-in and points the app's server hosts at it through the app's own
 * StandbyIPConf, as the start command does.
 */
public final class StandIn {
    private StandIn() {
    }

    public static StandInServer start() throws Exception {
        StandInServer server = StandInServer.start(Paths.get("stubs/standin"));
        JSONObject config = new JSONObject();
        config.put("standbyip", server.standbyIpConfig());
        ConfigManager.getInstance(RuntimeEnvironment.getApplication()).updateConfs(config, true);
        return server;
    }

    /** Runs the stand-in around each test. */
    public static final class Running extends org.junit.rules.ExternalResource {
        public StandInServer server;

        @Override
        protected void before() throws Exception {
            server = start();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Waits up to ten seconds for a background request to land. */
    public static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(100);
        }
    }
}

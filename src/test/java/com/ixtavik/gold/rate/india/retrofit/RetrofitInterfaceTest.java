/*
 * Starts the local test server and sends the register-details, register-token and usage-update
 * calls through the app's Retrofit client, checking that each gets a success code and a parsed
 * body. The calls run synchronously through execute, so no callback or wait is needed.
 */
package com.ixtavik.gold.rate.india.retrofit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixtavik.gold.rate.india.TestSupport;
import com.ixtavik.gold.rate.india.model.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RetrofitInterfaceTest {

    @Test
    public void theRegisterTokenAndUsageCallsAreAnswered() throws Exception {
        TestSupport.startServer();
        RetrofitInterface api = RetrofitURL.getClient().create(RetrofitInterface.class);
        for (retrofit2.Call<Response> call : new retrofit2.Call[] {api.getRegDetails(RetrofitURL.regDetails),
                api.getRegToken(RetrofitURL.regToken), api.getUpdateUsage(RetrofitURL.updateUsage)}) {
            retrofit2.Response<Response> answer = call.execute();
            assertTrue(answer.isSuccessful());
            assertNotNull(answer.body());
        }
    }
}

/*
 * Interface for an API Gateway client bound to the annotated service endpoint; execute sends a
 * prepared ApiRequest and returns the raw ApiResponse.
 */
package com.jaltenia.moneyproandroid.datamanager.sync;

import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;

@Service(endpoint = "https://api.budget-sync.example/v3")
public interface MobileHubClient {
    ApiResponse execute(ApiRequest request);
}

// Stand-in for the exchange-rates service (the app's rates URL setting, Settings.CURRENCY_UPDATE_URL,
// points here), which cannot be had. Written from its caller, MPCurrencyLogicKotlin.fetchExchangeRates
// and MPCurrencyLogic.parseExchangeRates: GET /v3/exchange-rates?currency=XXX answers plain text
// "KEY=rate;KEY=rate;..." - how many units of KEY one unit of XXX buys. It keeps a table of rates
// against USD (set by tests through setRate) and answers each request from it; 404 for an unknown base.
package com.jaltenia.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class ExchangeRates implements HttpHandler {
    public static final String PATH = "/v3/exchange-rates";
    /** The table of the running server (tests run one at a time). */
    public static final ExchangeRates TABLE = new ExchangeRates();

    private final Map<String, Double> perUsd = new TreeMap<>();

    private ExchangeRates() {
        perUsd.put("USD", 1.0);
    }

    /** Units of {@code key} that one US dollar buys. */
    public synchronized void setRate(String key, double unitsPerUsd) {
        if (unitsPerUsd <= 0) throw new IllegalArgumentException("rate must be positive");
        perUsd.put(key.toUpperCase(Locale.ROOT), unitsPerUsd);
    }

    /** The reply for base currency {@code base}, or null when the table does not hold it. */
    public synchronized String ratesFor(String base) {
        Double basePerUsd = perUsd.get(base.toUpperCase(Locale.ROOT));
        if (basePerUsd == null) return null;
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, Double> e : perUsd.entrySet()) {
            out.append(e.getKey()).append('=').append(e.getValue() / basePerUsd).append(';');
        }
        return out.toString();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String base = null;
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String kv : query.split("&")) {
                    if (kv.startsWith("currency=")) base = URLDecoder.decode(kv.substring(9), StandardCharsets.UTF_8);
                }
            }
            String body = !"GET".equalsIgnoreCase(ex.getRequestMethod()) || base == null ? null : ratesFor(base);
            byte[] bytes = (body == null ? "Unknown currency" : body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } finally {
            ex.close();
        }
    }
}

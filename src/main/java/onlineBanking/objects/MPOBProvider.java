/*
 * Represents a bank that an online-banking connection can be made to, in one shape whether it came
 * from a Plaid institution or from a Saltedge provider; Gson uses the field annotations for its
 * JSON form. The Plaid constructor fills fixed defaults where Plaid supplies nothing. The Saltedge
 * constructor copies the provider's status, mode and flags, and derives imageName from the country
 * code. The predicates below read those copied values to decide whether the provider is usable and
 * how its login page must be opened.
 */
package onlineBanking.objects;

import com.google.gson.annotations.SerializedName;
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix;

import java.util.Currency;
import java.util.Locale;

import onlineBanking.backend.objects.PlaidInstitution;
import onlineBanking.backend.objects.SEProvider;
import onlineBanking.utils.OnlineBankingUtils;

@TagPrefix(prefix = "OnlineBanking")
public class MPOBProvider {
    public enum Source {
        Saltedge,
        SaltedgePartners,
        Plaid
    }

    @SerializedName("id") private String id;
    @SerializedName("name") private String name;
    @SerializedName("source") private final Source source;
    @SerializedName("country_code") private String countryCode;
    @SerializedName("image_name") private String imageName;
    @SerializedName("code") private final String code;
    @SerializedName("status") private final String status;
    @SerializedName("mode") private final String mode;
    @SerializedName("supported_iframe_embedding") private final Boolean supportedIframeEmbedding;
    @SerializedName("regulated") private final Boolean regulated;

    public MPOBProvider(PlaidInstitution institution) {
        this.id = institution.getId();
        this.name = institution.getName();
        this.source = Source.Plaid;
        // Only the first listed country is kept, so the array must hold at least one entry.
        this.countryCode = institution.getCountryCodes()[0];
        this.imageName = institution.getLogo();
        this.code = institution.getId();
        // Plaid gives no status or mode, so both are empty and isActive depends on the source
        // check instead.
        this.status = "";
        this.mode = "";
        this.supportedIframeEmbedding = true;
        this.regulated = true;
    }

    public MPOBProvider(SEProvider bank, Source source) {
        this.id = bank.getId();
        this.name = bank.getName();
        this.source = source;
        this.countryCode = bank.getCountryCode();
        this.code = bank.getCode();
        this.status = bank.getStatus();
        this.mode = bank.getMode();
        this.supportedIframeEmbedding = bank.getSupportedIframeEmbedding();
        this.regulated = bank.getRegulated();
        // Must run after countryCode is assigned, since the lookup reads it.
        this.imageName = imageNameForCountryCode();
    }

    public Boolean getRegulated() {
        return regulated;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public Source getSource() {
        return source;
    }

    public String getImageName() {
        return this.imageName;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Saltedge providers count as active only with status "active"; Plaid providers built here
     * have an empty status and pass through the source check.
     */
    public boolean isActive() {
        return this.status.equals("active") || (this.source == Source.Plaid);
    }

    public boolean isDisabled() {
        return this.status.equals("disabled");
    }

    public String getUniqueId() {
        return OnlineBankingUtils.Companion.providerUID(this);
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * A null iframe flag or a null mode gives false. Otherwise the browser is needed when iframe
     * embedding is unsupported or the mode names OAuth or Api.
     */
    public boolean isNeedOpenInBrowser() {
        if (this.supportedIframeEmbedding == null || this.mode == null) {
            return false;
        }
        return !this.supportedIframeEmbedding || mode.equals(SEProvider.Mode.OAuth.toString()) || mode.equals(SEProvider.Mode.Api.toString());
    }

    /**
     * Yields the ISO 4217 currency code of the country, so "US" gives "USD". It gives an empty
     * string when the code is empty, when Locale rejects it, or when the territory has no
     * currency.
     */
    private String imageNameForCountryCode() {
        if (countryCode == null || countryCode.isEmpty()) {
            return "";
        }
        Currency currency = null;
        try {
            currency = Currency.getInstance(new Locale("", this.countryCode));
        } catch (IllegalArgumentException ignored) {
            // cannot get currency
        }

        return currency != null ? currency.getCurrencyCode() : "";
    }
}

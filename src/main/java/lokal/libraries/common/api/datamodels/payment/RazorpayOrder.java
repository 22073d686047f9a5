/*
 * A payment order as parsed from JSON by Gson, holding integer amounts, status strings and notes,
 * which can be passed between Android components as a Parcelable. The razorpayKeyId field has no
 * @SerializedName and is meant to be set through setRazorpayKeyId after the order is built.
 * writeToParcel and the parcel constructor move the five int amount and timestamp fields, the four
 * response strings, the key id and the attempt count in one fixed order. Only the amount, the
 * order id, the row id and the key id have getters.
 */
package lokal.libraries.common.api.datamodels.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import com.google.gson.annotations.SerializedName;

public class RazorpayOrder implements Parcelable {

    @SerializedName("order_row_id")
    private int orderRowId;

    @SerializedName("amount")
    private int amount;

    @SerializedName("amount_paid")
    private int amountPaid;

    @SerializedName("created_at")
    private int createdAt;

    @SerializedName("amount_due")
    private int amountDue;

    @SerializedName("currency")
    private String currency;

    @SerializedName("id")
    private String id;

    @SerializedName("entity")
    private String entity;

    @SerializedName( "status")
    private String status;

    /**
     * This field carries no JSON key annotation. It is filled by setRazorpayKeyId, and it is
     * parceled together with the order, so its value survives being passed between components.
     */
    private String razorpayKeyId;

    @SerializedName("attempts")
    private int attempts;

    @SerializedName("notes")
    private HashMap<String, String> notes = new HashMap<>();

    public static final Creator<RazorpayOrder> CREATOR = new Creator<RazorpayOrder>() {
        @Override
        public RazorpayOrder createFromParcel(Parcel in) {
            return new RazorpayOrder(in);
        }

        @Override
        public RazorpayOrder[] newArray(int size) {
            return new RazorpayOrder[size];
        }
    };

    public int getAmount() {
        return amount;
    }

    public String getId() {
        return id;
    }

    public int getOrderRowId() {
        return orderRowId;
    }

    public String getRazorpayKeyId() {
        return razorpayKeyId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setRazorpayKeyId(String razorpayKeyId) {
        this.razorpayKeyId = razorpayKeyId;
    }

    @Override
    public String toString() {
        return "RazorpayOrder{" +
                "order_row_id = '" + orderRowId + '\'' +
                ",amount = '" + amount + '\'' +
                ",amount_paid = '" + amountPaid + '\'' +
                ",created_at = '" + createdAt + '\'' +
                ",amount_due = '" + amountDue + '\'' +
                ",currency = '" + currency + '\'' +
                ",id = '" + id + '\'' +
                ",entity = '" + entity + '\'' +
                ",razorpayKeyId= '" + razorpayKeyId + '\'' +
                ",status = '" + status + '\'' +
                ",attempts = '" + attempts + '\'' +
                "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (five ints, five strings, then attempts) must match
        // RazorpayOrder(Parcel) field for field. Reordering either method alone would mix up, for
        // example, amount and amountPaid.
        dest.writeInt(orderRowId);
        dest.writeInt(amount);
        dest.writeInt(amountPaid);
        dest.writeInt(createdAt);
        dest.writeInt(amountDue);
        dest.writeString(currency);
        dest.writeString(id);
        dest.writeString(entity);
        dest.writeString(status);
        dest.writeString(razorpayKeyId);
        dest.writeInt(attempts);
    }

    /**
     * The reads mirror writeToParcel exactly, one read for each written field in the same order.
     */
    protected RazorpayOrder(Parcel in) {
        orderRowId = in.readInt();
        amount = in.readInt();
        amountPaid = in.readInt();
        createdAt = in.readInt();
        amountDue = in.readInt();
        currency = in.readString();
        id = in.readString();
        entity = in.readString();
        status = in.readString();
        razorpayKeyId = in.readString();
        attempts = in.readInt();
    }
}

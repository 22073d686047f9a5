/*
 * Wraps an existing Action with a coupon code, keeping its type and payload.
 */
package inapp.action

class CouponAction(
    action: Action,
    val couponCode: String
): Action(action){
    override fun toString(): String {
        return "CouponAction(actionType=$actionType, payload=$payload,, couponCode='$couponCode')"
    }
}

package realestate;

/**
 * A real-estate enquiry sent through LokalAdsApiServiceRx2.sendRealEstateLead; nothing in the app
 * builds one yet, so it carries no fields.
 */
public class RealEstateLead {
}

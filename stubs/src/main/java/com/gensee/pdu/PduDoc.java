// Stand-in for the Gensee live-class SDK's PduDoc: passed to callbacks, its contents unused by the app.
package com.gensee.pdu;

public class PduDoc {
}

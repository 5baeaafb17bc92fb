// Stand-in for the Gensee live-class SDK's PduPage: passed to callbacks, its contents unused by the app.
package com.gensee.pdu;

public class PduPage {
}

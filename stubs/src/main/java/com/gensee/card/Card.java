// Stand-in for the Gensee live-class SDK's Card: passed to callbacks, its contents unused by the app.
package com.gensee.card;

public class Card {
}

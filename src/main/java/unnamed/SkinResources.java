/*
 * Sound sets for the two skins. Both use the same click and sip clips and differ only in the tap
 * and empty sounds. TeatSkin takes skinOne and BottleSkin takes skinTwo; ALL_SKINS lists them in
 * that order.
 */
package unnamed;

public final class SkinResources
{
  public static final BottleSounds skinOne = new BottleSounds("sound1", new int[] { R.raw.click_01, R.raw.click_02, R.raw.click_03 }, new int[] { R.raw.sip_01, R.raw.sip_02, R.raw.sip_03, R.raw.sip_04, R.raw.sip_05, R.raw.sip_06, R.raw.sip_07 }, new int[] { R.raw.tap }, R.raw.empty);
  public static final BottleSounds skinTwo = new BottleSounds("sound1", new int[] { R.raw.click_01, R.raw.click_02, R.raw.click_03 }, new int[] { R.raw.sip_01, R.raw.sip_02, R.raw.sip_03, R.raw.sip_04, R.raw.sip_05, R.raw.sip_06, R.raw.sip_07 }, new int[] { R.raw.pi }, R.raw.empty_two);
  public static final BottleSounds[] ALL_SKINS = { skinOne, skinTwo };
}

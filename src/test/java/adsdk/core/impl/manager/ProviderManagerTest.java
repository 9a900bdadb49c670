/*
 * Checks how ProviderManager picks a source for a position by weight and honours an exclusion
 * list. The test fills the static SdkConfig.sdkItemsByPosId map directly, and that map stays set
 * for later tests in the same JVM.
 */
package adsdk.core.impl.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import sdk.core.SdkConfig;
import sdk.model.ConfigResponse.ConfigInfo.SdkItem;

@RunWith(RobolectricTestRunner.class)
public class ProviderManagerTest {

    /**
     * Builds a source whose sdkPosId is "code" followed by its id. ManGoSDKTest also imports this
     * to seed positions.
     */
    public static SdkItem item(int sdkType, int sdkId, int weight) {
        SdkItem item = new SdkItem();
        item.sdkType = sdkType;
        item.sdkId = sdkId;
        item.weight = weight;
        item.sdkPosId = "code" + sdkId;
        return item;
    }

    @Test
    public void selectAdSourceWeighsByWeightAndSkipsExcluded() {
        ProviderManager manager = ProviderManager.getInstance();
        SdkConfig.sdkItemsByPosId.put("w", Arrays.asList(item(1, 1, 0), item(1, 2, 1), item(1, 3, 3)));
        int[] picked = new int[4];
        // Weights 0, 1 and 3 give expected shares of 0, 1000 and 3000 picks out of 4000, so id 3
        // must land between two and four times id 2.
        for (int i = 0; i < 4000; i++) {
            picked[manager.selectAdSource(null, "w", null).sdkId]++;
        }
        assertEquals(0, picked[1]);
        assertTrue(picked[3] > 2 * picked[2] && picked[3] < 4 * picked[2]);
        // With id 3 excluded, only id 2 has weight left. Excluding every id, or asking for an
        // unknown position, throws IndexOutOfBoundsException instead of returning null.
        assertEquals(2, manager.selectAdSource(null, "w", new ArrayList<>(Arrays.asList(3))).sdkId);
        assertThrows(IndexOutOfBoundsException.class,
                () -> manager.selectAdSource(null, "w", new ArrayList<>(Arrays.asList(1, 2, 3))));
        assertThrows(IndexOutOfBoundsException.class, () -> manager.selectAdSource(null, "unknown", null));
    }
}

/*
 * Checks how ISO-8601 periods are worded. A billing period of one unit is the bare unit, while a
 * larger count keeps its number (P3M gives 3 months). A trial always keeps its number and takes a
 * plural past one.
 */
package policy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AccessPolicyTest {

    @Test
    public void namesBillingAndTrialPeriods() {
        assertEquals("day", AccessPolicy.formatBillingPeriod("P1D"));
        assertEquals("week", AccessPolicy.formatBillingPeriod("P1W"));
        assertEquals("3 months", AccessPolicy.formatBillingPeriod("P3M"));
        assertEquals("year", AccessPolicy.formatBillingPeriod("P1Y"));
        assertEquals("1 week", AccessPolicy.formatTrialPeriod("P1W"));
        assertEquals("14 days", AccessPolicy.formatTrialPeriod("P14D"));
        assertEquals("1 month", AccessPolicy.formatTrialPeriod("P1M"));
        assertEquals("2 years", AccessPolicy.formatTrialPeriod("P2Y"));
    }
}

// Stand-in for the consent SDK's ConsentRequestParameters: what a consent information update asks with.
package requests;

import prompts.DebugSettings;

public final class ConsentRequestBuilder {
    public DebugSettings debugSettings;
}

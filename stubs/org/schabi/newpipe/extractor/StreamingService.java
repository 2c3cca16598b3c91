// Stand-in for the stream-extractor library's StreamingService: the service id and its search
// query handler factory.
package org.schabi.newpipe.extractor;


import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandlerFactory;
public class StreamingService {
    public final int a;

    StreamingService(int serviceId) {
        a = serviceId;
    }

    public SearchQueryHandlerFactory getSearchQHFactory() {
        return new SearchQueryHandlerFactory();
    }
}

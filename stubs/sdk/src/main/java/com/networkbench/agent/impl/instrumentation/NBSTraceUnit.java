// Stand-in for the Tingyun APM agent (not served): the trace handle that instrumented screens hold; records nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}

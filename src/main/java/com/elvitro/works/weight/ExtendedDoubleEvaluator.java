/*
 * Evaluates calculator expressions as doubles with javaluator, adding a one-argument sqrt to the
 * standard functions and operators. The static block registers the function in the parameters
 * passed to every instance, and evaluate handles only that function, passing all others to the
 * parent.
 */
package com.elvitro.works.weight;

import com.fathzer.soft.javaluator.DoubleEvaluator;
import com.fathzer.soft.javaluator.Function;
import com.fathzer.soft.javaluator.Parameters;

import java.util.Iterator;

/**
 * The calculator's evaluator: javaluator's DoubleEvaluator with an added sqrt(x) function.
 */
public class ExtendedDoubleEvaluator extends DoubleEvaluator {

    /** The square root function, taking one argument. */
    private static final Function SQRT = new Function("sqrt", 1);
    private static final Parameters PARAMS;

    static {
        PARAMS = DoubleEvaluator.getDefaultParameters();
        PARAMS.add(SQRT);
    }

    public ExtendedDoubleEvaluator() {
        super(PARAMS);
    }

    @Override
    protected Double evaluate(Function function, Iterator<Double> arguments, Object evaluationContext) {
        // Identity comparison works because the parser hands back the same Function instance that
        // was registered.
        if (function == SQRT) {
            // Declared with one argument, so exactly one value is read; a negative argument gives
            // NaN, as Math.sqrt does.
            return Math.sqrt(arguments.next());
        }
        return super.evaluate(function, arguments, evaluationContext);
    }
}

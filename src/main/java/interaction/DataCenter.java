package interaction;

/**
 * The shape of a covering array: the number of values of each parameter, the strength, and how
 * many degree-way tuples there are to cover.
 */
public class DataCenter {
	
	public int n;
	public int[] param;
	public int degree;
	/**
	 * Sum, over every set of degree parameters, of the product of their value counts.
	 */
	public int coveringArrayNum;
	
	public DataCenter(int[] param,int degree){
		this.param = param;
		this.n = param.length;
		this.degree = degree;
		// ways[k] counts the k-way tuples of the parameters seen so far.
		int[] ways = new int[degree+1];
		ways[0] = 1;
		for(int p : param){
			// k runs downward so that ways[k-1] still leaves p out. For example, with {3,2} and
			// degree 2, ways goes from [1,3,0] to [1,5,6].
			for(int k = degree; k > 0; k--){
				ways[k] += ways[k-1]*p;
			}
		}
		coveringArrayNum = ways[degree];
	}

}

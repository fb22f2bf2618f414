function cave = CaveGen(n, roughness, fill, seed)
%CAVEGEN Fractal cave map: (2^n+1)-square, round(fill * cells) highest cells rock.
%   Midpoint displacement; the offsets start at size 1 and shrink by roughness at
%   each halving of the step. With no output it prints the map ('#' rock, '.' floor).
  if nargin < 1, n = 5; end
  if nargin < 2, roughness = 0.5; end
  if nargin < 3, fill = 0.45; end
  if nargin < 4, seed = 0; end
  [n, roughness, fill, seed] = deal(number(n), number(roughness), number(fill), number(seed));
  if ~(n >= 1 && n == fix(n))
    error('CaveGen:size', 'CaveGen: n must be a whole number of at least 1, not %g', n);
  end
  rng(seed);
  m = 2^n + 1;
  o = (m - 1) / 2;                 % a NaN margin: edge cells miss neighbours
  h = nan(m + 2 * o);
  h(o + [1 m], o + [1 m]) = rand(2);
  step = m - 1;
  scale = 1;
  while step > 1
    d = step / 2;
    mid = o + (1 + d:step:m);
    ends = o + (1:step:m);
    h(mid, mid) = (h(mid - d, mid - d) + h(mid - d, mid + d) + h(mid + d, mid - d) ...
                   + h(mid + d, mid + d)) / 4 + offsets(numel(mid), numel(mid), scale);
    h(ends, mid) = diamond(h, ends, mid, d, scale);
    h(mid, ends) = diamond(h, mid, ends, d, scale);
    step = d;
    scale = scale * roughness;
  end
  [~, order] = sort(reshape(h(o + (1:m), o + (1:m)), [], 1), 'descend');
  cave = false(m);
  cave(order(1:round(fill * m^2))) = true;
  if nargout == 0
    map = repmat('.', m, m);
    map(cave) = '#';
    disp(map);
    clear cave
  end
end

function x = number(x)
  if ischar(x), x = str2double(x); end
  x = double(x);
end

function r = offsets(rows, columns, scale)
  r = scale * (2 * rand(rows, columns) - 1);
end

function v = diamond(h, r, c, d, scale)
  % Mean of the existing neighbours at distance d, plus a random offset.
  near = cat(3, h(r - d, c), h(r + d, c), h(r, c - d), h(r, c + d));
  known = ~isnan(near);
  near(~known) = 0;
  v = sum(near, 3) ./ sum(known, 3) + offsets(numel(r), numel(c), scale);
end
